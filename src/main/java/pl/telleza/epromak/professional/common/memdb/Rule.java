/*
 * Evaluates one alert condition: left combined with right, compared against reference, with each
 * operand read from a Quote. The constructor resolves five tokens through AlertDefinition, and
 * matches treats -1e40 from an operand as a missing value.
 */
package pl.telleza.epromak.professional.common.memdb;

class Rule {

  final Operand left;
  
  final Combiner combiner;
  
  final Operand right;
  
  final Condition comparison;
  
  final Operand reference;
  
  final int flags;
  
  Rule(String[] operands) {
    left = AlertDefinition.resolveOperand(operands[0]);
    combiner = AlertDefinition.resolveArithmetic(operands[1]);
    right = AlertDefinition.resolveOperand(operands[2]);
    comparison = AlertDefinition.resolveComparator(operands[3]);
    reference = AlertDefinition.resolveOperand(operands[4]);
    flags = left.getType() | right.getType() | reference.getType(); 
  }
  
	public boolean matches(final Quote q) {
		final double x = left.evaluate(q);
		final double y = right.evaluate(q);
		final double ref = reference.evaluate(q);
		if (ref == -1e40) {
			// warunek porownania z nieistniejaca wartoscia
			return false;
		}
		final double cur;
		if (combiner == null) {
			// Without a combiner, right is a fallback when left is missing; left -1e40 and right
			// 2.5 compare 2.5.
			cur = (x != -1e40) ? x : y;
		} else {
			if (x == -1e40 || y == -1e40) {
				// warunek arytmetyczny na nieistniejacych wartosciach
				return false;
			}
			cur = combiner.combine(x, y, reference.isRatio());
		}
		if (cur == -1e40) {
			return false;
		}
		return comparison.test(cur, ref);
	}

}
