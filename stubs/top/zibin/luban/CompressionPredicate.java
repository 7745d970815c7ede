// Stand-in for the image compression library Luban: decides per path whether to compress.
package top.zibin.luban;

public interface CompressionPredicate {
    boolean apply(String path);
}
