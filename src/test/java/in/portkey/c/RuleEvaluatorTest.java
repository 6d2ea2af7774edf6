/*
 * Builds a small tree of rules with except and else branches and checks which outcome
 * RuleEvaluator picks for several inputs. Is matches by equals on a fixed value, ALWAYS matches
 * anything, and three separate Verdict instances stand for the outcomes.
 */
package in.portkey.c;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RuleEvaluatorTest {

    static class Is extends Condition {
        final Object expected;

        Is(Object expected) {
            this.expected = expected;
        }

        @Override
        public boolean apply(Object n) {
            // expected must be non-null, since equals is called on it.
            return expected.equals(n);
        }
    }

    static class Verdict extends Outcome {
    }

    static final Condition ALWAYS = new Condition() {
        @Override
        public boolean apply(Object n) {
            return true;
        }
    };

    @Test
    public void exceptOverridesAMatchAndElseIsTriedOnAMiss() throws Exception {
        Verdict muted = new Verdict(), important = new Verdict(), exception = new Verdict();
        RuleNode root = new RuleNode(new Rule(ALWAYS, muted, null));
        RuleNode first = root.addExcept(new Rule(new Is("a"), important, null));
        first.addExcept(new Rule(new Is("never"), exception, null));
        first.addElse(new Rule(new Is("b"), important, null)).addExcept(new Rule(new Is("b"), exception, null));
        RuleEvaluator evaluator = new RuleEvaluator(root);

        // For a, the root matches, its except child matches and that child's never rule misses, so
        // important stands. For b, the except child misses, its else matches and that else's own
        // except also matches, giving exception. For c, only the root matches.
        assertEquals(important, evaluator.evaluate("a").getOutcome());
        assertEquals(exception, evaluator.evaluate("b").getOutcome());
        assertEquals(muted, evaluator.evaluate("c").getOutcome());
        // A root whose condition misses yields null rather than an evaluation.
        assertNull(new RuleEvaluator(new RuleNode(new Rule(new Is("x"), muted, null))).evaluate("y"));
    }

    @Test(expected = ElseRuleException.class)
    public void aNodeTakesOneElseOnly() throws Exception {
        RuleNode node = new RuleNode(new Rule(ALWAYS, new Verdict(), null));
        // The rule passed doesn't matter: the second addElse on one node is expected to throw,
        // even though both rules are null.
        node.addElse(null);
        node.addElse(null);
    }
}
