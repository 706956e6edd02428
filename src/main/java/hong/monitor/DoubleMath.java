/*
 * Divides two doubles in decimal, truncating to a given scale.
 */
package hong.monitor;

import java.math.BigDecimal;

public class DoubleMath {

    public static double divide(double d1,double d2, int scale){       
        BigDecimal b1 = new BigDecimal(Double.toString(d1));       
        BigDecimal b2 = new BigDecimal(Double.toString(d2));       
        double d = 0;
        try { 
            // ROUND_DOWN truncates toward zero: divide(10, 3, 2) gives 3.33. Dividing by zero
            // returns 0.
            d = b1.divide(b2,scale,BigDecimal.ROUND_DOWN).doubleValue(); 
        } catch (Exception e) {  
            e.printStackTrace(); 
        } 
        return d;

     }
}
