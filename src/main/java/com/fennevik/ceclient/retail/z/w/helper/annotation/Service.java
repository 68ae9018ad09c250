/*
 * Class annotation, kept at runtime so code can read it by reflection, that ties a worker type to
 * the configured web service it posts to.
 */
package com.fennevik.ceclient.retail.z.w.helper.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Nome do web service (webServices[].name da configuracao) usado por um worker http
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Service {
    String value();
}
