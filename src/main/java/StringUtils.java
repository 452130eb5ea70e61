// Class for building up messages with line breaks at a given length
class StringUtils {
    
    // return string broken up to length specified
    static String breakUp(String aStr, int len) {
        int pos=0;
        int start=0;
        int slen = aStr.length();
        StringBuffer st = new StringBuffer();
        // A newline that falls within len characters is kept as a break. Otherwise the line breaks
        // at the last space at or before start+len.
        while (start < slen) {
            pos = aStr.indexOf('\n', start);
            if (pos < start + len && pos != -1) {
                st.append(aStr.substring(start,  pos + 1));
                start = pos+1;
                continue;
            }
            if ((slen - start) > len) {
                // find space
                int i = start + len;
                char a;
                do {
                    a = aStr.charAt(i);
                    if (a==' ') {
                        st.append(aStr.substring(start, i));
                        st.append("\n");
                        start = i+1;
                        break;
                    }
                } while (--i != start);
                // No space after start within len, so the input is returned unchanged, even if
                // some breaks were already made.
                if (a != ' ') {
                    return aStr;
                }
            } else {
                st.append(aStr.substring(start));
                start = slen;
            }
        }
        return st.toString();
    }
    
    /**
     * Replaces every sep with repl. If there is no sep, the same string is returned, for example
     * ("a,b", ',', ", ") gives "a, b".
     */
    static String replaceStr(String aString, char sep, String repl) {
        int slen = aString.length();
        int pos=-1;
        char a;
    
        // find the first occurrence of the separator
        while (++pos < slen && aString.charAt(pos) != sep) {
        }
        if (pos < slen) {
            StringBuffer rst = new StringBuffer();
            rst.append(aString.substring(0, pos));
            for (int i=pos; i < slen; i++) {
                a = aString.charAt(i);
                if (a == sep) rst.append(repl);
                else rst.append(a);
            }
            return(rst.toString());
        } else {
            return(aString);
        }
    }
    
    /**
     * Replaces each non-overlapping search match, left to right, with one char, for example
     * ("a&amp;b", "&amp;", '&') gives "a&b". If there is no match, the input is returned.
     */
    static String replaceStr(String aString, String search, char repl) {
        int first=0, pos=0;
        int slen = search.length();
        int rlen = aString.length();
        first = aString.indexOf(search);
        if (first == -1) return(aString);
        StringBuffer rst = new StringBuffer(rlen);
        while (first != -1) {
            rst.append(aString.substring(pos, first));
            rst.append(repl);
            pos = first + slen;
            first = aString.indexOf(search, pos);
        }
        if (first < rlen) {
            rst.append(aString.substring(pos, rlen));
        }
        return rst.toString();
    }
}
