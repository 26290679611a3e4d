package settings

/** The chat module's settings; the code reads none of its members. */
class AppSettings
