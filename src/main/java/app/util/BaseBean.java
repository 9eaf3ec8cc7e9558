package app.util;

import java.io.Serializable;

/**
 * Base of the project's data beans and event beans.
 */
public class BaseBean implements Serializable {

    private static final long serialVersionUID = 1L;
}
