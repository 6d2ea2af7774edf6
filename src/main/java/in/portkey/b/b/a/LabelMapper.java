/*
 * Maps a RecipientGroup to its label and passes null through, so it can follow ItemMapper in a
 * ChainMapper.
 */
package in.portkey.b.b.a;

import in.portkey.b.Mapper;
import in.portkey.filter.e.RecipientGroup;

public class LabelMapper implements Mapper{

    @Override
    public Object apply(Object filter) {
        return getLabel((RecipientGroup)filter);
    }

    public String getLabel(RecipientGroup recipient){
        return recipient == null ? null : recipient.label;
    }
}
