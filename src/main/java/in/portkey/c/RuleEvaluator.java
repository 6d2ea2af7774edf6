/*
 * Walks a tree of RuleNode objects that each hold a Rule. A match moves to the except child to try
 * a more specific rule, and a miss moves to the else sibling. The last matched rule wins, and
 * evaluation stops once a matched node has no except child or the path reaches null.
 */
package in.portkey.c;

import java.util.LinkedList;
import java.util.List;

public class RuleEvaluator extends AbstractRuleEngine {
    public RuleNode root;

    public RuleEvaluator(RuleNode classificationRules) {
        this.root = classificationRules;
    }

    // returns the conclusion together with the rules visited to reach it
    public Conclusion evaluate(Object filter) {
        // A null root throws Error instead of returning null.
        if (root == null) {
            throw new Error("Rule base not initialized");
        }
        RuleNode current = root;
        List rules = new LinkedList();
        Conclusion conclusion = null;
        // Example: root A matches, so its conclusion is kept and its except child B is tried. B
        // fails and has no else, so the loop ends and returns A's conclusion with the rules [A,
        // B].
        while (current != null) {
            rules.add(current.getValue());
            // Every node's value must be a Rule, or this cast throws ClassCastException.
            if (((Rule) current.getValue()).matches(filter)) {
                // Each conclusion shares rules, so it still grows after this conclusion is built.
                conclusion =
                    new Conclusion(
                        ((Rule) current.getValue()).getValue(),
                        ((Rule) current.getValue()).getOutcome(),
                        rules
                    );
                if (current.getExcept() != null) {
                    System.out.println("matched, will check for except clause");
                    current = current.getExcept();
                    continue;
                }
                System.out.println("no except, returning conclusion");
                return conclusion;
            } else {
                System.out.println("not matched, will check for else clause");
                current = current.getElse();
                continue;
            }
        }
        System.out.println("loop over returning conclusion");
        // Null here means no node along the path matched.
        return conclusion;
    }
}
