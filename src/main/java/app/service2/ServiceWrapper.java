/*
 * Wraps and keeps a reference to the Android Service given at construction.
 */
package app.service2;

import android.app.Service;

public class ServiceWrapper {
	
	private Service service;

	public ServiceWrapper(Service service) {
		this.service = service;
	}
	
	public void release(){
	}

}
