package in.portkey.filter.controller;

/**
 * Runs delegate.addRecord(group, snippet) on the handler thread, after earlier posted calls.
 */
class CardUpdateTask implements Runnable {
	final HandlerCardController outer;
	final CardController group;
	final SnippetController snippet;

	CardUpdateTask(HandlerCardController outer, CardController group, SnippetController snippet) {
		this.outer = outer;
		this.group = group;
		this.snippet = snippet;
	}

	@Override
	public void run() {
		outer.delegate.addRecord(group, snippet);
	}
}
