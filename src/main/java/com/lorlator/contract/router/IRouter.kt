/*
 * Contract for navigating to a destination given as a URL string.
 */
package com.lorlator.contract.router

interface IRouter {
    fun navigate(url: String)
}
