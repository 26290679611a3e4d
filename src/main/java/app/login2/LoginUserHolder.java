/*
 * Loads the stored login user from the local database once, when the holder is constructed, and
 * exposes it through a public field.
 */
package app.login2;

import mars.nomad.com.messengerv2_common.entity.Mv2LoginUser;

import database.DatabaseHelper;

public final class LoginUserHolder {

    public Mv2LoginUser loginUser;

    public LoginUserHolder() {

            try {

                if (loginUser == null) {
                    loginUser = DatabaseHelper.load(Mv2LoginUser.class);
                }

            } catch (Exception e) {
                // a failed load leaves loginUser unset
            }

    }



}
