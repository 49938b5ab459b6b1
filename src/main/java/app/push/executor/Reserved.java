/*
 * Empty package-private class with no members or behavior.
 */
package app.push.executor;

class Reserved {

}
