package talratix.com.fushantv.entities;

import java.util.List;

/**
 * The cached reply of the department list, read back with Gson.
 */
public class LivehoodDepartCache {

    List<LivehoodDepart> data;

    public List<LivehoodDepart> getData() {
        return data;
    }

    public void setData(List<LivehoodDepart> data) {
        this.data = data;
    }
}
