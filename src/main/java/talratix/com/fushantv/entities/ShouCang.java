/*
 * Holds one String, scalar, read and replaced through a plain getter and setter.
 */
package talratix.com.fushantv.entities;

/**
 * 收藏
 */
public class ShouCang {

    String scalar;

    public String getScalar() {
        return scalar;
    }

    public void setScalar(String scalar) {
        this.scalar = scalar;
    }
}
