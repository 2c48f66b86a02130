/*
 * A Swing panel for entering a dotted address in four separate fields, with dash labels between
 * them. The panel listens to key releases in every field: it cuts input to three characters, drops
 * a trailing non-digit and moves focus on once a field is full. setIP splits a dotted string into
 * the fields, and getstrIP joins the non-empty fields back with dots. isValidIP reports the first
 * field that is empty or not a non-negative integer, and getFocus lets callers put the cursor in a
 * chosen field.
 */
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.StringTokenizer;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class ipAddressPanel extends JPanel implements KeyListener
{
String cvsid = "@(#) $Header: /cvsroot/utility/collector/GUI/ipAddressPanel.java,v 1.7 2002/12/05 19:31:41 jdoe Exp $";

/**
 * The four fields hold the address parts from left to right; each is three columns wide, and
 * keyReleased keeps its text at most three characters long.
 */
JTextField txtIP1 = new JTextField( 3 );
JTextField txtIP2 = new JTextField( 3 );
JTextField txtIP3 = new JTextField( 3 );
JTextField txtIP4 = new JTextField( 3 );

public ipAddressPanel(int iWidth, int iHeight)
{
    setLayout(new FlowLayout());
    
    setPreferredSize(new Dimension(iWidth, iHeight));

    add(txtIP1);
    add(new JLabel(" - "));
    add(txtIP2);
    add(new JLabel(" - "));
    add(txtIP3);
    add(new JLabel(" - "));
    add(txtIP4);
    
    txtIP1.addKeyListener ( this );
    txtIP2.addKeyListener ( this );
    txtIP3.addKeyListener ( this );
    txtIP4.addKeyListener ( this );
}

/**
 * Joins the non-empty octet fields with dots.
 */
public String getstrIP()
{
    // Empty fields are skipped rather than kept as empty parts, so the result can have fewer than
    // four parts: fields 10, empty, 5, empty give 10.5, and empty, 3, empty, empty give .3.
    String  strIP = "";
    String  strVal = null;
    
    strVal = txtIP1.getText().trim();
    if (strVal.length() > 0)
    {
        strIP = strIP + strVal;
    }
    strVal = txtIP2.getText().trim();
    if (strVal.length() > 0)
    {
        strIP = strIP + "." + strVal;
    }
    strVal = txtIP3.getText().trim();
    if (strVal.length() > 0)
    {
        strIP = strIP + "." + strVal;
    }
    strVal = txtIP4.getText().trim();
    if (strVal.length() > 0)
    {
        strIP = strIP + "." + strVal;
    }
    
    return strIP;
}

/**
 * Splits a dotted address into the four octet fields.
 */
public void setIP(String strNewIP)
{
    if (strNewIP.trim().length() < 1)
    {
        return;
    }
    // StringTokenizer skips empty tokens, so 1..2.3 fills the first three fields with 1, 2 and 3;
    // fields not reached keep their previous text, and tokens after the fourth are ignored.
    StringTokenizer tokenizer = new StringTokenizer(strNewIP.trim(), ".");
    
    int i = 0;
    while (tokenizer.hasMoreTokens() && i < 4)
    {
        if (i == 0)
        {
            txtIP1.setText(tokenizer.nextToken().trim());
        }
        else if (i == 1)
        {
            txtIP2.setText(tokenizer.nextToken().trim());
        }
        else if (i == 2)
        {
            txtIP3.setText(tokenizer.nextToken().trim());
        }
        else if (i == 3)
        {
            txtIP4.setText(tokenizer.nextToken().trim());
        }
        
        i = i + 1;
    }
}

public void getFocus()
{
   txtIP1.requestFocus();
}

/**
 * Values 2, 3 and 4 pick that field; 1 and any other number, such as 0 or 5, fall through to the
 * first field.
 */
public void getFocus(int iTextField)
{
   if ( iTextField == 2 )
   {
      txtIP2.requestFocus();
   } else if ( iTextField == 3 )
   {
      txtIP3.requestFocus();
   } else if ( iTextField == 4 )
   {
      txtIP4.requestFocus();
   } else
   {
      txtIP1.requestFocus();
   }
}

/**
 * Returns 0 if all four fields hold non-negative numbers, otherwise
 * the number (1-4) of the first field that is empty or invalid.
 */
public int isValidIP ()
{
    int     result = 0;
    String  strVal1 = null;
    String  strVal2 = null;
    String  strVal3 = null;
    String  strVal4 = null;
    int     iTmp = 0;

    strVal1 = txtIP1.getText().trim();
    strVal2 = txtIP2.getText().trim();
    strVal3 = txtIP3.getText().trim();
    strVal4 = txtIP4.getText().trim();
 
    // The checks are nested, so fields are tested left to right and the first problem wins: 10,
    // empty, x, 7 returns 2, not 3. Only parse failure and sign are checked, so 999 in every field
    // returns 0.
    if ( strVal1.length () > 0 ) 
    {
       try 
       {
          iTmp = Integer.parseInt ( strVal1 ); 
          if ( iTmp < 0 )
          {
             return 1;
          }
       } catch (NumberFormatException numerr)
       {
          return 1;
       }
          
       if ( strVal2.length () > 0 ) 
       {
          try 
          {
             iTmp = Integer.parseInt( strVal2 ); 
             if ( iTmp < 0 )
             {
                return 2;
            }
          } catch (NumberFormatException numerr)
          {
             return 2;
          }

          if ( strVal3.length () > 0 ) 
          {
             try 
             {
                iTmp = Integer.parseInt( strVal3 ); 
                if ( iTmp < 0 )
                {
                   return 3;
               }
             } catch (NumberFormatException numerr)
             {
                return 3;
             }

             if ( strVal4.length () > 0 ) 
             {
                try 
                {
                   iTmp = Integer.parseInt( strVal4 ); 
                   if ( iTmp < 0 )
                   {
                      result = 4;
               }
                } catch (NumberFormatException numerr)
                {
                   result = 4;
                }
             } else
             {
                result = 4;
             }
          } else 
          {
             result = 3;
          }
       } else 
          {
             result = 2;
       }
    } else 
    {
       result = 1;
    }

    return result;
}


public void keyTyped(KeyEvent e){}
public void keyPressed(KeyEvent e){}
public void keyReleased(KeyEvent e)
{
    // The cast holds because the constructor registers this listener on the four text fields and
    // nothing else.
    JTextField theTxtField = (JTextField) e.getSource();
    String strVal = theTxtField.getText();
    int iLen = strVal.length ();


    if ( iLen > 0 )
    {
       // Text longer than three characters, as from pasting 12345, is cut to 123, and that length
       // then also triggers the focus move below.
       if ( iLen > 3 )
       {
          theTxtField.setText ( strVal.substring ( 0, 3) );
       } else 
       {
          // drop the last character unless a digit key was released or it is a digit
          int iKeyCode = e.getKeyCode();
          // Releasing a key other than a top-row digit, such as a keypad digit, Tab, Shift or
          // Backspace, removes the last character only when that is not a digit.
          if ( ( iKeyCode < KeyEvent.VK_0 || iKeyCode > KeyEvent.VK_9 ) && !Character.isDigit ( strVal.charAt ( iLen - 1 ) ) )
          {
              theTxtField.setText ( strVal.substring ( 0, iLen - 1) );
          }
       }
    }

    // A field holding exactly three characters passes focus on in the focus traversal order, so
    // typing a third digit advances without Tab.
    if ( theTxtField.getText().length () == 3 )
       theTxtField.transferFocus ();
}



}
