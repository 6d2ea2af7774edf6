/*
 * Runnable that captures the controller, the target group and the snippet at construction. The add
 * then happens on whatever thread runs the task, using the values from when it was built.
 */
package in.portkey.filter.controller;

/**
 * Runs delegate.addSnippet(group, snippet) on the handler thread, after earlier posted calls.
 */
class SnippetAddTask implements Runnable {
	final HandlerCardController outer;
	final CardController group;
	final SnippetController snippet;

	SnippetAddTask(HandlerCardController outer, CardController group, SnippetController snippet) {
		this.outer = outer;
		this.group = group;
		this.snippet = snippet;
	}

	@Override
	public void run() {
		// delegate is read at run time, while group and snippet are fixed at construction.
		outer.delegate.addSnippet(group, snippet);
	}
}
