/*
 * Single-method contract for turning one object into another, implemented by the mappers here.
 */
package in.portkey.b;

public interface Mapper {
    public Object apply(Object filter);
}
