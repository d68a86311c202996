/*
 * Copies the input jar to the output jar entry by entry, in order. Class files are run through ASM
 * with a remapper that rewrites type names by the prefix rules below; all other entries are copied
 * byte for byte.
 */
import java.io.*;
import java.util.*;
import java.util.zip.*;
import org.objectweb.asm.*;
import org.objectweb.asm.commons.*;

/**
 * Build tool: rewrites a jar built against the old Android support library to the AndroidX
 * classes on this build's class path (SmartRefreshLayout 2.1.0 as served is such a jar).
 * Usage: java -cp asm.jar:asm-commons.jar:asm-tree.jar tools/Jetify.java in.jar out.jar
 */
public class Jetify {
    /**
     * The first matching prefix wins, so a specific class such as ViewPager must come before the
     * broader android/support/v4/view/ rule that would otherwise catch it.
     */
    static final String[][] RULES = {
        {"android/support/annotation/", "androidx/annotation/"},
        {"android/support/v4/content/", "androidx/core/content/"},
        {"android/support/v4/app/", "androidx/fragment/app/"},
        {"android/support/design/widget/AppBarLayout", "com/google/android/material/appbar/AppBarLayout"},
        {"android/support/design/widget/CoordinatorLayout", "androidx/coordinatorlayout/widget/CoordinatorLayout"},
        {"android/support/v4/view/ViewPager", "androidx/viewpager/widget/ViewPager"},
        {"android/support/v4/view/", "androidx/core/view/"},
        {"android/support/v4/widget/", "androidx/core/widget/"},
        {"android/support/v7/widget/RecyclerView", "androidx/recyclerview/widget/RecyclerView"},
    };

    public static void main(String[] args) throws IOException {
        Remapper remapper = new Remapper() {
            @Override
            public String map(String name) {
                for (String[] r : RULES) {
                    // Nested classes follow their outer class, e.g.
                    // android/support/v4/view/ViewPager$LayoutParams becomes
                    // androidx/viewpager/widget/ViewPager$LayoutParams.
                    if (name.startsWith(r[0])) return r[1] + name.substring(r[0].length());
                }
                // Names matching no rule pass through unchanged.
                return name;
            }
        };
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(args[0]));
             ZipOutputStream out = new ZipOutputStream(new FileOutputStream(args[1]))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                byte[] data = in.readAllBytes();
                if (e.getName().endsWith(".class")) {
                    ClassReader reader = new ClassReader(data);
                    // No COMPUTE flags are needed because renaming types leaves instructions,
                    // stack sizes and frames as they were.
                    ClassWriter writer = new ClassWriter(0);
                    reader.accept(new ClassRemapper(writer, remapper), 0);
                    data = writer.toByteArray();
                }
                // A fresh entry keeps only the name, so the size and CRC come from the rewritten
                // bytes.
                out.putNextEntry(new ZipEntry(e.getName()));
                out.write(data);
                out.closeEntry();
            }
        }
    }
}
