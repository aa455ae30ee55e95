package talratix.com.fushantv.entities;

/**
 * The server envelope as kept in the request cache; callers parse it with a TypeToken and read
 * only data.
 */
public class CacheEntity<T> {

    int status;

    String msg;

    T data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
