/*
 * Carries one int tag, which is zero until set.
 */
package talratix.com.fushantv.events;

public class NewsEvent {
    int tag;

    public int getTag() {
        return tag;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }
}
