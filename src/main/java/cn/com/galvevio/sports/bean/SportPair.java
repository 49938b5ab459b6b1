/*
 * An immutable, serializable two-value tuple whose final fields are set once in the constructor.
 */
package cn.com.galvevio.sports.bean;

import java.io.Serializable;

public class SportPair<F, S> implements Serializable {
	private static final long serialVersionUID = -2985019566886338190L;
	public final F first;
	public final S second;

	public SportPair(F first, S second) {
		this.first = first;
		this.second = second;
	}

    @Override
    public String toString() {
        return "{"
                +"first=" + first + ", "
                +"second=" + second
                + "}";
    }
}
