package cn.com.galvevio.sports.utils

/**
 * Thrown by the fragment extensions when a fragment lacks what they read (see accessArguments).
 */
class FragmentExtensionsException(message: String) : IllegalStateException(message)
