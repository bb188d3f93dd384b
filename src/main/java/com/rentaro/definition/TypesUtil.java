package com.rentaro.definition;

import com.rentaro.repackaged.google.gson.internal.$Gson$Types;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Builds the reflective generic types that the Gson serializers are created for.
 */
public final class TypesUtil {

  /**
   * Equal to every ParameterizedType with the same owner, raw type and arguments, including the
   * ones Gson makes for a field, so GsonFactory's exact type match finds them.
   */
  public static ParameterizedType newParameterizedTypeWithOwner(Type ownerType, Type rawType,
      Type... typeArguments) {
    return $Gson$Types.newParameterizedTypeWithOwner(ownerType, rawType, typeArguments);
  }

  private TypesUtil() {

  }
}
