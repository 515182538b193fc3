import com.melsaro.bcel.TransformedClassesNames;
import com.melsaro.ftjadin.utils.ReflectionServices;

public class TransformedClassesLoader {

    /**
     * Each class is loaded on its own, so one failure does not stop the rest. Any Throwable,
     * including a linkage error, is printed as "not loaded" and the loop continues.
     */
    public static void loadClasses(boolean useReflection) {
        String[] classNames = TransformedClassesNames.classNames;
        for (int i = 0; i < classNames.length; i++) {
            String cn = classNames[i];
            try {
                if (useReflection) {
                    ReflectionServices.loadClass(cn);
                }
                else {
                    Class.forName(cn);
                }
                System.out.println(cn + " successfully loaded");
            }
            catch(Throwable t) {
               System.out.println(cn + " not loaded");
            }
        }
    }
    
    public static void main(String[] args) {
        loadClasses(false);    
    }
}
