/*
 * Wraps one int, computed, given at construction and then read or replaced through plain
 * accessors.
 */
package talratix.com.fushantv.entities;

public class AskContent {
    int computed;

    public AskContent(int computed) {
        this.computed = computed;
    }

    public int getComputed() {
        return computed;
    }

    public void setComputed(int computed) {
        this.computed = computed;
    }
}
