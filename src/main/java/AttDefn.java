import java.util.Vector;

/**
 * One DTD attribute declaration; def is the default shown when the element lacks the attribute.
 */
class AttDefn {
    String id;
    String def;
    boolean isEnum;
    boolean required;  //REQUIRED or IMPLIED?
    boolean nmtokens;  //NMTOKENS or NMTOKEN?
    boolean fixed;
    Vector values;  //enum values
}
