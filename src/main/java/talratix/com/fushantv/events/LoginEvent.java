/*
 * Holds one boolean, logout, which stays false until set.
 */
package talratix.com.fushantv.events;

public class LoginEvent {
    boolean logout = false;

    public boolean isLogout() {
        return logout;
    }

    public void setLogout(boolean logout) {
        this.logout = logout;
    }
}
