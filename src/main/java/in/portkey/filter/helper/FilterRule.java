package in.portkey.filter.helper;

/**
 * An entry that follows the lock state while it is registered with Filter's LockHelper.
 */
public interface FilterRule extends LockListener {
}
