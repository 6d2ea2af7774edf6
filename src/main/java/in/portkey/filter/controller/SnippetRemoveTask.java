/*
 * Wraps one card and one of its snippets in a Runnable, so their removal can be posted now and
 * carried out later through the outer controller's delegate.
 */
package in.portkey.filter.controller;

/**
 * Runs delegate.removeSnippet(group, snippet) on the handler thread, after earlier posted calls.
 */
class SnippetRemoveTask implements Runnable {
	final HandlerCardController outer;
	final CardController group;
	final SnippetController snippet;

	SnippetRemoveTask(HandlerCardController outer, CardController group, SnippetController snippet) {
		this.outer = outer;
		this.group = group;
		this.snippet = snippet;
	}

	@Override
	public void run() {
		outer.delegate.removeSnippet(group, snippet);
	}
}
