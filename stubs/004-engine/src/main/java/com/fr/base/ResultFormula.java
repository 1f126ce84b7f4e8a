package com.fr.base;

/**
 * Stand-in for the report engine's formula in a result: the template formula and its expanded text.
 */
public class ResultFormula extends Formula {

    private String transferContent;

    public ResultFormula(Formula formula) {
        super(formula.getContent());
    }

    public void setTransferContent(String transferContent) {
        this.transferContent = transferContent;
    }

    public String getTransferContent() {
        return transferContent;
    }
}
