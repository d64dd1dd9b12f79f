/*
 * Describes a class member either from values passed in directly or lazily from a '-'-separated
 * descriptor string, whose parts are read by index: part 0 holds the modifiers in hexadecimal,
 * part 1 the name and part 2 a type name loaded through ClassResolver. The long, short and
 * toString texts come from the subclass's buildDescription. Each kind is kept in a softly
 * referenced three-slot cache, and one static flag turns caching on or off for every instance at
 * once. Helpers format Class arrays as comma-separated lists, either with full names or with the
 * package stripped.
 */
package cn.talrolor.city;

import java.lang.ref.SoftReference;
import java.util.StringTokenizer;

abstract class AbstractMemberSignature implements MemberSignature
{
    /**
     * Shared by every instance; starts true in the static block and is switched off for good if
     * creating a cache ever throws.
     */
    private static boolean cacheEnabled;
    static final char SEPARATOR = '-';
    static final String TOKEN_SEPARATOR = ":";
    /**
     * Created on the first describeCached call while caching is enabled; null before that.
     */
    StringCache cache;
    private String descriptor;
    Class type;
    /**
     * Null until set or first needed; resolveClassLoader then falls back to the loader of the
     * concrete subclass.
     */
    ClassLoader classLoader;
    static String[] EMPTY_NAMES;
    static Class[] EMPTY_CLASSES;
    String name;
    /**
     * -1 marks modifiers not yet parsed from the descriptor.
     */
    int modifiers;
    String typeName;
    
    /**
     * Leaves the descriptor null, so the lazy getters must find their fields already set; typeName
     * is still derived from type on demand.
     */
    AbstractMemberSignature(final int modifiers, final String name, final Class type) {
        this.classLoader = null;
        this.modifiers = modifiers;
        this.name = name;
        this.type = type;
    }
    
    /**
     * Stores only the descriptor; modifiers, name and type are parsed from it on first access.
     */
    public AbstractMemberSignature(final String descriptor) {
        this.modifiers = -1;
        this.classLoader = null;
        this.descriptor = descriptor;
    }
    
    static void setCacheEnabled(final boolean cacheEnabled) {
        AbstractMemberSignature.cacheEnabled = cacheEnabled;
    }
    
    private ClassLoader resolveClassLoader() {
        if (this.classLoader == null) {
            this.classLoader = this.getClass().getClassLoader();
        }
        return this.classLoader;
    }
    
    static boolean isCacheEnabled() {
        return AbstractMemberSignature.cacheEnabled;
    }
    
    /**
     * Recurses through array component types, so java.util.Map$Entry[][] becomes "Map.Entry[][]":
     * simpleName strips the package and the '$' of nested classes turns into '.'. A null class
     * prints as ANONYMOUS.
     */
    String describeType(final Class clazz) {
        String s;
        if (clazz == null) {
            s = "ANONYMOUS";
        }
        else if (clazz.isArray()) {
            s = this.describeType(clazz.getComponentType()) + "[]";
        }
        else {
            s = this.simpleName(clazz.getName()).replace('$', '.');
        }
        return s;
    }
    
    String simpleName(final String s) {
        // 46 is the character code of '.', so this finds the last package separator; a name with
        // no dot is returned whole.
        final int lastIndex = s.lastIndexOf(46);
        String substring;
        if (lastIndex == -1) {
            substring = s;
        }
        else {
            substring = s.substring(lastIndex + 1);
        }
        return substring;
    }
    
    /**
     * Looks the kind up in the cache and builds the text on a miss, then writes it back. The call
     * that first creates the cache does not read it and always builds. If the cache constructor
     * throws, caching is turned off for every instance and the text is built uncached.
     */
    String describeCached(final SignatureKind signatureKind) {
        String cached = null;
        if (AbstractMemberSignature.cacheEnabled) {
            if (this.cache != null) {
                cached = this.cache.get(signatureKind.index);
            }
            else {
                try {
                    this.cache = new SoftStringCache();
                }
                catch (Throwable t) {
                    AbstractMemberSignature.cacheEnabled = false;
                }
            }
        }
        if (cached == null) {
            cached = this.buildDescription(signatureKind);
        }
        // Checked again because the block above may have just disabled caching, in which case
        // this.cache may still be null.
        if (AbstractMemberSignature.cacheEnabled) {
            this.cache.put(signatureKind.index, cached);
        }
        return cached;
    }
    
    protected abstract String buildDescription(final SignatureKind p0);
    
    @Override
    public Class getType() {
        if (this.type == null) {
            this.type = this.loadType(2);
        }
        return this.type;
    }
    
    @Override
    public final String getLongName() {
        return this.describeCached(SignatureKind.LONG);
    }
    
    @Override
    public final String getShortName() {
        return this.describeCached(SignatureKind.SHORT);
    }
    
    @Override
    public int getModifiers() {
        if (this.modifiers == -1) {
            // Part 0 holds the modifiers in hex, for example "19" gives 25.
            this.modifiers = this.parseModifiers(0);
        }
        return this.modifiers;
    }
    
    @Override
    public String getName() {
        if (this.name == null) {
            this.name = this.getDescriptorPart(1);
        }
        return this.name;
    }
    
    @Override
    public String getTypeName() {
        if (this.typeName == null) {
            this.typeName = this.getType().getName();
        }
        return this.typeName;
    }
    
    /**
     * Joins full names, e.g. {String.class, int[].class} gives "java.lang.String, int[]"; an empty
     * array appends nothing.
     */
    void appendTypeNames(final StringBuffer sb, final Class[] array) {
        for (int i = 0; i < array.length; ++i) {
            if (i > 0) {
                sb.append(", ");
            }
            sb.append(this.toReadableName(array[i]));
        }
    }
    
    void appendDescribedTypes(final StringBuffer sb, final Class[] array) {
        for (int i = 0; i < array.length; ++i) {
            if (i > 0) {
                sb.append(", ");
            }
            sb.append(this.describeType(array[i]));
        }
    }
    
    void appendParameters(final StringBuffer sb, final Class[] array) {
        this.appendTypeNames(sb, array);
    }
    
    int parseModifiers(final int n) {
        return Integer.parseInt(this.getDescriptorPart(n), 16);
    }
    
    // Returns the n-th '-'-separated part of the descriptor
    String getDescriptorPart(int indexOf) {
        // For descriptor "a-b-c" and index 1: n starts at 1, the loop runs once setting n2 to 2
        // and n to 3, giving "b". Index 0 gives "a". Index 2 runs past the last '-', where n
        // becomes -1 and is replaced by the length, giving "c".
        int n = this.descriptor.indexOf('-');
        int n2 = 0;
        while (indexOf-- > 0) {
            n2 = n + 1;
            n = this.descriptor.indexOf('-', n2);
        }
        if (n == -1) {
            n = this.descriptor.length();
        }
        return this.descriptor.substring(n2, n);
    }
    
    /**
     * Splits one descriptor part on ':', e.g. "x:y" gives {"x","y"}; an empty part gives an empty
     * array.
     */
    String[] splitParts(final int n) {
        final StringTokenizer stringTokenizer = new StringTokenizer(this.getDescriptorPart(n), ":");
        final String[] array = new String[stringTokenizer.countTokens()];
        for (int i = 0; i < array.length; ++i) {
            array[i] = stringTokenizer.nextToken();
        }
        return array;
    }
    
    @Override
    public final String toString() {
        return this.describeCached(SignatureKind.STRING);
    }
    
    Class loadType(final int n) {
        return ClassResolver.forName(this.getDescriptorPart(n), this.resolveClassLoader());
    }
    
    Class[] loadTypes(final int n) {
        final StringTokenizer stringTokenizer = new StringTokenizer(this.getDescriptorPart(n), ":");
        final Class[] array = new Class[stringTokenizer.countTokens()];
        for (int i = 0; i < array.length; ++i) {
            array[i] = ClassResolver.forName(stringTokenizer.nextToken(), this.resolveClassLoader());
        }
        return array;
    }
    
    /**
     * Unlike describeType this keeps the package, so java.util.Map$Entry[] becomes
     * "java.util.Map.Entry[]".
     */
    String toReadableName(final Class obj) {
        String s;
        if (obj == null) {
            s = "ANONYMOUS";
        }
        else if (obj.isArray()) {
            s = this.toReadableName(obj.getComponentType()) + "[]";
        }
        else {
            s = obj.getName().replace('$', '.');
        }
        return s;
    }
    
    /**
     * Takes effect only for types not yet loaded, since getType keeps the first class it resolves.
     */
    public void setClassLoader(final ClassLoader classLoader) {
        this.classLoader = classLoader;
    }
    
    static {
        AbstractMemberSignature.cacheEnabled = true;
        AbstractMemberSignature.EMPTY_NAMES = new String[0];
        AbstractMemberSignature.EMPTY_CLASSES = new Class[0];
    }
    
    private interface StringCache
    {
        void put(final int p0, final String p1);
        
        String get(final int p0);
    }
    
    /**
     * Keeps the three texts behind a SoftReference, so the garbage collector may drop them under
     * memory pressure; indices must be 0 to 2.
     */
    private static final class SoftStringCache implements StringCache
    {
        private SoftReference reference;
        
        public SoftStringCache() {
            this.createStrings();
        }
        
        private String[] getStrings() {
            return (String[]) this.reference.get();
        }
        
        private String[] createStrings() {
            final String[] referent = new String[3];
            this.reference = new SoftReference(referent);
            return referent;
        }
        
        @Override
        public void put(final int n, final String s) {
            // If the array was collected, a fresh one replaces it, so texts cached for other kinds
            // are lost and rebuilt on their next request.
            final String[] strings = this.getStrings();
            final int n2 = n;
            String[] strings2;
            if (strings == null) {
                strings2 = this.createStrings();
            }
            else {
                strings2 = strings;
            }
            strings2[n2] = s;
        }
        
        @Override
        public String get(final int n) {
            // A cleared reference reads as a miss, which makes describeCached rebuild the text.
            final String[] strings = this.getStrings();
            String s = null;
            if (strings != null) {
                s = strings[n];
            }
            return s;
        }
    }
}
