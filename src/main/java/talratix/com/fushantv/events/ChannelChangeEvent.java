/*
 * Wraps one channel name string, given to the constructor and replaceable through the setter.
 */
package talratix.com.fushantv.events;

public class ChannelChangeEvent {
    String channleName;

    public ChannelChangeEvent(String channleName) {
        this.channleName = channleName;
    }
    public String getChannleName() {
        return channleName;
    }
    public void setChannleName(String channleName) {
        this.channleName = channleName;
    }
}
