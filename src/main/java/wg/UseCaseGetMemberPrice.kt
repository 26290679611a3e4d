package wg

/**
 * The member price lookup that the check-in screen's view model takes; the view model calls none of
 * its members.
 */
class UseCaseGetMemberPrice
