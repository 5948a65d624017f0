/*
 * Numeric input with four buttons at fixed positions: < and > change the value by step, << and >>
 * by bigStep. The panel listens to all four buttons and does the arithmetic in actionPerformed on
 * the field's BigDecimal value, converting back to Integer when the field's number type is 2. The
 * listener, enable and value methods forward to the NumericField, so callers can treat the panel
 * as the field. The buttons are not focusable, which keeps keyboard focus in the field.
 */
package pl.telleza.epromak.professional.client.gui;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusListener;
import java.awt.event.KeyListener;
import java.math.BigDecimal;

import javax.swing.JButton;
import javax.swing.JPanel;

public class NumberSpinnerPanel
  extends JPanel
  implements ActionListener
{
  private NumericField numberField;
  private JButton stepDownButton;
  private JButton bigStepDownButton;
  private JButton bigStepUpButton;
  private JButton stepUpButton;
  /**
   * Default step is 1 and default bigStep is 10; setStep and setBigStep replace them without a
   * null check.
   */
  private BigDecimal step = new BigDecimal(1);
  private BigDecimal bigStep = new BigDecimal(10);
  
  public NumberSpinnerPanel(boolean isInt)
  {
    this.numberField = new NumericField(isInt);
    // Starts at 100 with negatives disallowed.
    this.numberField.setNumberValue(Integer.valueOf(100));
    this.numberField.setPreferredSize(new Dimension(70, 28));
    this.numberField.setAlignmentY(0.5F);
    this.numberField.setNegativeAllowed(false);
    // With a null layout every child is placed by setBounds, and the 155 by 40 preferred size is
    // set by hand because no layout manager computes it.
    setLayout(null);
    this.numberField.setBounds(56, 5, 75, 28);
    this.numberField.setHorizontalAlignment(0);
    this.stepDownButton = new JButton("<");
    this.bigStepDownButton = new JButton("<<");
    this.bigStepDownButton.setHorizontalAlignment(2);
    this.bigStepDownButton.setFont(new Font("Dialog", 0, 7));
    this.bigStepDownButton.setFocusable(false);
    this.bigStepDownButton.setBounds(11, 6, 37, 24);
    this.stepDownButton.setFont(new Font("Dialog", 0, 7));
    this.stepDownButton.setFocusable(false);
    this.stepDownButton.setBounds(34, 6, 35, 24);
    
    add(this.numberField);
    add(this.stepDownButton);
    add(this.bigStepDownButton);
    this.stepUpButton = new JButton(">");
    this.bigStepUpButton = new JButton(">>");
    this.stepUpButton.setFont(new Font("Dialog", 0, 7));
    this.stepUpButton.setFocusable(false);
    this.bigStepUpButton.setFont(new Font("Dialog", 0, 7));
    this.bigStepUpButton.setFocusable(false);
    this.stepUpButton.setBounds(118, 6, 35, 24);
    this.bigStepUpButton.setBounds(130, 6, 45, 24);
    this.stepUpButton.setHorizontalAlignment(2);
    this.bigStepUpButton.setHorizontalAlignment(4);
    add(this.stepUpButton);
    add(this.bigStepUpButton);
    setPreferredSize(new Dimension(155, 40));
    
    this.bigStepUpButton.addActionListener(this);
    this.stepUpButton.addActionListener(this);
    this.bigStepDownButton.addActionListener(this);
    this.stepDownButton.addActionListener(this);
  }
  
  /**
   * Overrides the JPanel method so key listeners attach to the field, not the panel;
   * addFocusListener does the same for focus.
   */
  public void addKeyListener(KeyListener keyListener)
  {
    this.numberField.addKeyListener(keyListener);
  }
  
  /**
   * These are registered after the panel's own listener. JButton notifies the most recently added
   * listener first, so these callers run before the step is applied.
   */
  public void addButtonListener(ActionListener actionListener)
  {
    this.bigStepUpButton.addActionListener(actionListener);
    this.stepUpButton.addActionListener(actionListener);
    this.bigStepDownButton.addActionListener(actionListener);
    this.stepDownButton.addActionListener(actionListener);
  }
  
  public void addFocusListener(FocusListener listener)
  {
    this.numberField.addFocusListener(listener);
  }
  
  public void setStep(BigDecimal step)
  {
    this.step = step;
  }
  
  public void setBigStep(BigDecimal bigStep)
  {
    this.bigStep = bigStep;
  }
  
  /**
   * A null field value turns every button into a no-op.
   */
  public void actionPerformed(ActionEvent actionEvent)
  {
    BigDecimal value = this.numberField.getDecimal();
    if (value != null)
    {
      // compareTo returning 1 means strictly greater. Example: with step 1, a value of 1 stays
      // unchanged and 5 becomes 4, so a single step down never reaches zero.
      if ((actionEvent.getSource() == this.stepDownButton) && (value.compareTo(this.step) == 1)) {
        // For number type 2 the result is truncated to an int via intValue; otherwise the
        // BigDecimal is stored as is.
        this.numberField.setNumberValue(this.numberField.getNumberType() == 2 ? Integer.valueOf(value.add(this.step.negate()).intValue()) : value.add(this.step.negate()));
      }
      if (actionEvent.getSource() == this.stepUpButton) {
        this.numberField.setNumberValue(this.numberField.getNumberType() == 2 ? Integer.valueOf(value.add(this.step).intValue()) : value.add(this.step));
      }
      if (actionEvent.getSource() == this.bigStepDownButton) {
        // When the value is not above bigStep it is clamped to a floor instead: 0.01 for number
        // type 3, otherwise 1. Example: bigStep 10 and value 7 gives 1.
        if (value.compareTo(this.bigStep) == 1)
        {
          this.numberField.setNumberValue(this.numberField.getNumberType() == 2 ? Integer.valueOf(value.add(this.bigStep.negate()).intValue()) : value.add(this.bigStep.negate()));
        }
        else if (this.numberField.getNumberType() == 3) {
          this.numberField.setNumberValue(Double.valueOf(0.01D));
        } else {
          this.numberField.setNumberValue(Integer.valueOf(1));
        }
      }
      // Steps up have no upper-bound check.
      if (actionEvent.getSource() == this.bigStepUpButton) {
        this.numberField.setNumberValue(this.numberField.getNumberType() == 2 ? Integer.valueOf(value.add(this.bigStep).intValue()) : value.add(this.bigStep));
      }
    }
  }
  
  /**
   * Forwards to setDecimalMode on the field rather than changing whether it can be edited.
   */
  public void setEditable(boolean isEditable)
  {
    this.numberField.setDecimalMode(isEditable);
  }
  
  /**
   * Forwards to setNegativeAllowed, so it controls whether negative numbers are accepted.
   */
  public void setNullable(boolean isNullable)
  {
    this.numberField.setNegativeAllowed(isNullable);
  }
  
  public BigDecimal getValue()
  {
    return this.numberField.getDecimal();
  }
  
  public Integer getIntValue()
  {
    return this.numberField.getInteger();
  }
  
  public Long getLongValue()
  {
    return this.numberField.getLong();
  }
  
  public void setValue(Number value)
  {
    this.numberField.setNumberValue(value);
  }
  
  /**
   * Enables or disables the field and all four buttons together; the panel's own enabled flag is
   * left unchanged.
   */
  public void setEnabled(boolean enabled)
  {
    this.numberField.setEnabled(enabled);
    this.stepDownButton.setEnabled(enabled);
    this.stepUpButton.setEnabled(enabled);
    this.bigStepDownButton.setEnabled(enabled);
    this.bigStepUpButton.setEnabled(enabled);
  }
  
  public JButton getStepDownButton()
  {
    return this.stepDownButton;
  }
  
  public JButton getBigStepDownButton()
  {
    return this.bigStepDownButton;
  }
  
  public JButton getBigStepUpButton()
  {
    return this.bigStepUpButton;
  }
  
  public JButton getStepUpButton()
  {
    return this.stepUpButton;
  }
  
  public NumericField getNumberField()
  {
    return this.numberField;
  }
}
