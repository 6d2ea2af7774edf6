/*
 * Prepares a Jackson ObjectMapper, creating one when given null, so that values declared as Object
 * or as abstract types carry their class name in a "_class" property. It also makes every field,
 * getter, setter and creator visible to Jackson whatever its access modifier.
 */
package in.portkey.filter.e;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.PropertyAccessor;
import com.fasterxml.jackson.databind.ObjectMapper;

/**
 * 
 * Json configuration.
 * Allows to configure ObjectMapper
 * 
 */
public class JsonConfig {
  
  public static ObjectMapper configure(ObjectMapper mapper){
    if(mapper==null){
      mapper=new ObjectMapper();
    }
    mapper.enableDefaultTypingAsProperty(ObjectMapper.DefaultTyping.OBJECT_AND_NON_CONCRETE , "_class");
    mapper.setVisibility(PropertyAccessor.ALL, JsonAutoDetect.Visibility.ANY);
    return mapper;
  }
}
