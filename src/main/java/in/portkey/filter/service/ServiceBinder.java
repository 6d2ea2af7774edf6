/*
 * Binder returned by MainPanelService.onBind; bound clients call getService to reach the service
 * instance directly, which works only within the same process.
 */
package in.portkey.filter.service;

import android.os.Binder;
import android.util.Log;

public class ServiceBinder extends Binder {
	final MainPanelService service;

	public ServiceBinder(MainPanelService service) {
		this.service = service;
	}

	public MainPanelService getService() {
		Log.v("MainPanelService", "getService");
		return service;
	}
}
