/*
 * Calls open(true) on the held expandable view each time it runs.
 */
package in.portkey.filter.view;

class ShadeOpenRunnable implements Runnable {

	private final ExpandableView view;

	ShadeOpenRunnable(ExpandableView expView) {
		view = expView;
	}

	@Override
	public void run() {
		view.open(true);
	}

}
