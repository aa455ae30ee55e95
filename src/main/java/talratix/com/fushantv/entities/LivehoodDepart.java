/*
 * Describes one livelihood department, a code and a name, as a greenDAO entity whose table is
 * keyed by the code. The two-argument constructor fills both fields; the empty one leaves them
 * null for whatever fills the fields afterwards.
 */
package talratix.com.fushantv.entities;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * 民生部门, cached in the LIVEHOOD_DEPART table keyed by dept_code (see LivehoodDepartDao).
 */
@Entity
public class LivehoodDepart {

    /**
     * A String primary key, so no two stored departments can share a dept_code.
     */
    @Id
    private String dept_code;

    private String dept_name;

    public LivehoodDepart(String dept_code, String dept_name) {
        this.dept_code = dept_code;
        this.dept_name = dept_name;
    }

    /**
     * Leaves both fields null until a setter or a parser fills them.
     */
    public LivehoodDepart() {
    }

    public String getDept_code() {
        return this.dept_code;
    }

    public void setDept_code(String dept_code) {
        this.dept_code = dept_code;
    }

    public String getDept_name() {
        return this.dept_name;
    }

    public void setDept_name(String dept_name) {
        this.dept_name = dept_name;
    }
}
