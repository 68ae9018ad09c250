package com.obrelor.app.callbacks.dto;

public class EmpreendimentoResultDTO {
}
