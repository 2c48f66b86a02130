/*
 * Shared fonts, colours and screen size for the GUI, plus one static helper for GridBagLayout
 * panels. The constants are built once, when the class is first used. constrain fills a new
 * GridBagConstraints from its arguments, registers it with the panel's layout for the component,
 * and then adds the component, so each call places one component.
 */
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;

public abstract class IT{
        
        String cvsid = "@(#) $Header: /cvsroot/utility/collector/GUI/IT.java,v 1.1 2002/05/14 19:32:28 devuser1 Exp $"; 

        public static final  Font defaultFont 				= new Font("Dialog", Font.BOLD, 12 );
        public static final  Font displayFont                  	= new Font("Courier", Font.BOLD, 12 );
        public static final  Font headerFont 				= new Font("TimesRoman", Font.BOLD | Font.ITALIC, 28);
        public static final  Font smallHeaderFont 			= new Font("TimesRoman", Font.BOLD | Font.ITALIC, 18);
        public static final  Font helpLabelFont                 = new Font("TimesRoman", Font.BOLD | Font.ITALIC, 14);
        public static final  Color cornflowerBlue 		= new Color(200,200,255);
        public static final  Color paleYellow 				= new Color(255,255,204);
        /**
         * Color.darker scales each channel by 0.7 and truncates, so two calls turn blue's 255 into
         * 178 and then 124.
         */
        public static final  Color darkBlue 				= Color.blue.darker().darker();
        public static final  Color darkGreen 				= Color.green.darker().darker();
        public static final  Color darkRed 				= Color.red.darker().darker();
        /**
         * Color.brighter divides each channel by 0.7, so gray's 128 becomes 182.
         */
        public static final  Color veryLightGray 		= Color.gray.brighter();
        /**
         * Read from the default toolkit once, when the class initialises; a later change of
         * display size is not seen here.
         */
        public static final Dimension screenSize					= Toolkit.getDefaultToolkit().getScreenSize();
        
        // Container.add with constraints
        public static void constrain(Container myPanel, Component myComponent, int x, int y, int w, int h, int fill, int anchor,	
        double wx, double wy, int topSpace, int leftSpace, int bottomSpace, int rightSpace) {
                
                // The panel must already use a GridBagLayout, or this cast throws before anything
                // is added.
                GridBagLayout gbLayout 			= (GridBagLayout)myPanel.getLayout();
                GridBagConstraints constraints 	= new GridBagConstraints();
                
                constraints.gridx 				= x;
                constraints.gridy 				= y;
                constraints.gridwidth 			= w;
                constraints.gridheight			= h;
                constraints.fill 				= fill;
                constraints.anchor 				= anchor;
                constraints.weightx 			= wx;
                constraints.weighty 			= wy;
                
                // Insets are set only when the four spaces sum above zero; otherwise the default
                // zero insets stay.
                if (topSpace + leftSpace + bottomSpace + rightSpace > 0) {
                        constraints.insets = new Insets(topSpace, leftSpace, bottomSpace, rightSpace);
                }
                
                gbLayout.setConstraints(myComponent, constraints);
                myPanel.add(myComponent);
        }
}
