package ag

/** The name under which the app writes a one-argument callback. */
interface l_2<in P, out R> : (P) -> R
