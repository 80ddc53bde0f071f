// Stand-in for the application server's client library: query conditions sent with a query.
package obvatia.util;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Operator 1 is "equals", 2 is "not equals". All conditions must hold.
 */
public class SelectionCriteria implements Serializable {

	public static final int EQUALS = 1;
	public static final int NOT_EQUALS = 2;

	private final List<Condition> conditions = new ArrayList<>();

	public void addCondition(String field, int operator, Object value, int type) {
		conditions.add(new Condition(field, operator, value));
	}

	public List<Condition> getConditions() {
		return conditions;
	}

	public static class Condition implements Serializable {
		private final String field;
		private final int operator;
		private final Object value;

		Condition(String field, int operator, Object value) {
			this.field = field;
			this.operator = operator;
			this.value = value;
		}

		public String getField() {
			return field;
		}

		public int getOperator() {
			return operator;
		}

		public Object getValue() {
			return value;
		}
	}
}
