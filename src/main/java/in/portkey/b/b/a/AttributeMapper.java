/*
 * Maps a Recipient to its key and passes null through, so it can follow ReferenceMapper in a
 * ChainMapper.
 */
package in.portkey.b.b.a;

import in.portkey.b.Mapper;
import in.portkey.filter.e.Recipient;

public class AttributeMapper implements Mapper{


    @Override
    public Object apply(Object filter) {
        return getKey((Recipient)filter);
    }

    public String getKey(Recipient recipient){
        return recipient == null ? null : recipient.key;
    }
}
