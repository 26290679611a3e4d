package repository

/** The chat module's repository; the code calls none of its members. */
class MessengerV2Repository
