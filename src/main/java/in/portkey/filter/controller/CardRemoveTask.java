package in.portkey.filter.controller;

/**
 * Runs delegate.removeRecord(group, snippet) on the handler thread, after earlier posted calls.
 */
class CardRemoveTask implements Runnable {
	final HandlerCardController outer;
	final CardController group;
	final SnippetController snippet;

	CardRemoveTask(HandlerCardController outer, CardController group, SnippetController snippet) {
		this.outer = outer;
		this.group = group;
		this.snippet = snippet;
	}

	@Override
	public void run() {
		outer.delegate.removeRecord(group, snippet);
	}
}
