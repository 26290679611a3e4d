package ui

/** The app's log tree, as commonModule provides it. */
interface ILogger
