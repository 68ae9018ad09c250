package com.fennevik.ceclient.retail.z.w.model.framework;

/**
 * Linha de uma tabela da biblioteca
 */
public interface IBaseModel {
}
