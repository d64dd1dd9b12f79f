package cn.talrolor.city;

public class NetscapeRevocationUrl
    extends org.bouncycastle.asn1.DERIA5String
{
    /**
     * Copies the text of the given IA5 string into a new instance.
     */
    public NetscapeRevocationUrl(
        org.bouncycastle.asn1.DERIA5String str)
    {
        super(str.getString());
    }

    @Override
    public String toString()
    {
        // Adds a fixed label in front of the stored string.
        return "NetscapeRevocationURL: " + this.getString();
    }
}
