/*
 * Composes two mappers: the first one's result becomes the second one's input, so apply(x) returns
 * snd(fst(x)).
 */
package in.portkey.b;

public class ChainMapper implements Mapper {

    Mapper fst, snd;

    public ChainMapper(Mapper fst, Mapper snd) {
        this.fst = fst;
        this.snd = snd;
    }

    @Override
    public Object apply(Object filter) {
        return snd.apply(fst.apply(filter));
    }

}
