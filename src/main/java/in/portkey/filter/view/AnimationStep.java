/*
 * Single no-argument action. LoaderView runs one once, when it draws its loaded state.
 */
package in.portkey.filter.view;

/**
 * One step of an animation chain, run when the step before it ends.
 */
interface AnimationStep {
    public void execute();
}
