/*
 * Checks where the launcher sends the user. With no login stored it opens the login page; after
 * loginNewUser has stored a login it opens Home. Each test reads only the first activity the
 * launcher starts.
 */
package cn.ralvefen.cranemachine.home.activity;

import org.junit.Test;

import cn.ralvefen.cranemachine.StandInTestBase;

import static org.junit.Assert.assertEquals;

/** J1: the launcher routes to Home with a stored login, else to Login. */
public class WelcomeActivityTest extends StandInTestBase {

    @Test
    public void routesToLoginWithoutStoredLogin() {
        WelcomeActivity welcome = launch(WelcomeActivity.class);
        assertEquals(LoginActivity.class.getName(), waitForStarted(welcome).getComponent().getClassName());
    }

    @Test
    public void routesToHomeWithStoredLogin() {
        loginNewUser();
        WelcomeActivity welcome = launch(WelcomeActivity.class);
        assertEquals(HomeActivity.class.getName(), waitForStarted(welcome).getComponent().getClassName());
    }
}
