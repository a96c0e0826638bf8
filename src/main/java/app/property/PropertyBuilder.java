/*
 * Collects name-to-value string properties into an AttributeMap, validating each pair before
 * storing it. apply checks the name against the name rules and the value against the value rules,
 * and reports each failure to its ruleset. It stores the pair only if both pass, and in every case
 * posts a PropertyUpdate status with the builder's type and the outcome, returning the builder for
 * chaining.
 */
package app.property;

import app.assets.values.ArgumentChecks;
import kotlin.jvm.internal.Intrinsics;
import attributes.AttributeMap;
import app.collections.CollectionUtils;
import app.core.PropertyNameValidator;
import app.core.PropertyValueValidator;
import app.core.ServiceLocator;
import app.core.StatusEvent;
import app.rulesets.PropertyValidator;
import app.sorting.RuleFilter;
import app.tuples.Pair;
import app.validation.Validator;

import java.util.Iterator;

public final class PropertyBuilder {

  /**
   * Checked by ArgumentChecks.checkType; the no-argument constructor uses 3.
   */
  public final int type;
  public AttributeMap rules;

  public PropertyBuilder(int type) {
    ArgumentChecks.checkType(type, "type");
    this.type = type;
    this.rules = new AttributeMap();
  }

  public PropertyBuilder() {
    this(3);
  }

  /**
   * Replaces the empty map made by this(type) with the given one, so later apply calls write into
   * that map.
   */
  public PropertyBuilder(AttributeMap rules, int type) {
    this(type);
    ArgumentChecks.checkType(type, "type");
    this.rules = rules;
  }


  public PropertyBuilder apply(String name, String property) {
    Intrinsics.checkNotNullParameter(name, "name");
    // Only the name is null-checked; a null property is passed to the value rules unchanged.
    Pair<String, PropertyValidator> confirmed = new Pair<>(
        name,
        PropertyNameValidator.INSTANCE
    );
    Pair<String, PropertyValidator> propertyPair = new Pair<>(
        property, PropertyValueValidator.INSTANCE
    );

    final Pair[] allPropertyPairs = new Pair[]{
        confirmed,
        propertyPair,
    };
    // Stops at the first value that fails one of its rules
    boolean valid = true;
    for(final Pair<String, PropertyValidator> properties: allPropertyPairs) {
      final String value = properties.first;
      final PropertyValidator ruleset = properties.second;
      Intrinsics.checkNotNullParameter(ruleset, "ruleset");
      // Only the rules that pass RuleFilter are run.
      Iterable rulesList = CollectionUtils.filter(ruleset.getRules(), new RuleFilter<>());
      Iterator<?> iterator = rulesList.iterator();
      boolean done = true;
      while(iterator.hasNext()) {
        Validator rule = (Validator) iterator.next();
        Validator.ValidationResult rulesResult = rule.validate(value);
        // Each failure is reported. A failing rule with allowsNull set stops the remaining rules
        // for this value; otherwise checking continues, so several errors can be reported.
        if(rulesResult instanceof Validator.ValidationResult.Invalid) {
          ruleset.report(((Validator.ValidationResult.Invalid) rulesResult).error);
          done = false;
          if(rule.allowsNull) {
            break;
          }
        }
      }
      // A failing name therefore means the property's rules never run and their errors are never
      // reported.
      if(!done) {
        valid = false;
        break;
      }
    }

    // Example: a valid name with an invalid value reports the value's errors, leaves rules
    // unchanged and posts PropertyUpdate(type, false).
    if(valid) {
      this.rules.putString(name, property);
    }
    ServiceLocator.Companion.getInstance().addStatus(
        new StatusEvent.PropertyUpdate(type, valid)
    );

    return this;
  }

}
