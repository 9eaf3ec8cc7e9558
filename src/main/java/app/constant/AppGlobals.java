/*
 * Holds one static, mutable AppHolder reference shared across the app.
 */
package app.constant;

import app.context.AppContextHolder2;
import app.singleton.AppHolder;

public class AppGlobals extends AppContextHolder2 {

	public static AppHolder sharedHolder;
	
}
